/*
 * Builds and shows a dialog menu from a list of ad choice options, then acts on the option the
 * user taps. showMenu makes one type-0 MenuAction per option, records the pairing in the options
 * map and adds a type-1 close action, which becomes a drawn header button instead of a list row.
 * onMenuAction looks the tapped action up in that map, fires its tracking URL and then copies
 * text, or opens a link and notifies actionListener. dismissMenu closes the dialog and clears menu
 * and options, so showMenu must run before clicks can be processed.
 */
package com.my.target;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.widget.ImageButton;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ad.view.AdChoicesMenu;
import ad.view.AdRegistry;
import ad.view.AdUtils;
import ad.view.ClickTrackingTask;
import ad.view.ItemClickListener;
import strings.StringDecoder;
import app.misc.AppUtils;
import logging.Log2;
import menuaction.MenuAction;
import menuaction.MenuActionListener;

public final class AdChoicesOptionsController implements MenuActionListener {
    /**
     * Source options; showMenu builds one menu row per entry, in list order.
     */
    public final List<AdChoices.AdChoiceOption> adOptions;
    public AdChoicesMenu menu;
    public final StringDecoder listener;
    /**
     * Held weakly so the controller does not keep the showing context alive; set by showMenu and
     * not cleared by dismissMenu.
     */
    public WeakReference<Context> contextRef;
    public AdChoicesCallbacks.OptionClickListener actionListener;
    /**
     * Maps each type-0 MenuAction created by showMenu to its option; lookups use the exact action
     * instances, and dismissMenu resets the map to null.
     */
    public HashMap options;

    public AdChoicesOptionsController(List<AdChoices.AdChoiceOption> list,
                                      StringDecoder listener) {
        adOptions = list;
        this.listener = listener;
    }

    @Override
    public final void onMenuAction(MenuAction menuAction) {
        // Type 1 is the close action added by showMenu, so it only dismisses, with no tracking.
        if (menuAction.type == 1) {
            dismissMenu();
            return;
        }
        WeakReference contextRef = this.contextRef;
        if (contextRef == null) {
            Log2.debug(null, "AdChoicesOptionsController: there is no context, can't process action click");
            return;
        }
        Context context = (Context) contextRef.get();
        if (context == null) {
            Log2.debug(null, "AdChoicesOptionsController: there is no context, can't process action click");
            return;
        }
        if (options == null) {
            Log2.debug(null, "AdChoicesOptionsController: there are no associatedOptions, can't process action click");
            return;
        }

        AdChoices.AdChoiceOption option = (AdChoices.AdChoiceOption) options.get(menuAction);
        if (option == null) {
            Log2.debug(null, "AdChoicesOptionsController: can't obtain option by menu action.");
            return;
        }

        // Tracking runs before the action branch, so it fires for copy, link and notify options
        // alike, on the application context.
        String urlTrack = option.trackingUrl;
        if (!TextUtils.isEmpty(urlTrack)) {
            Context applicationContext = context.getApplicationContext();
            AdRegistry.execute(new ClickTrackingTask(urlTrack, applicationContext));
        }


        // Copy options only write the clipboard and dismiss; they skip the url and the listener
        // below.
        if (option.action.equals("copy")) {
            String copyText = option.copyText;
            if (copyText != null) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copied id", copyText);
                clipboardManager.setPrimaryClip(clip);
            }

            dismissMenu();

            return;
        }

        String deepLink = option.url;
        if (!TextUtils.isEmpty(deepLink)) {
            AppUtils.openLink(deepLink, context);
        }

        // Reached even when a url was just opened, so one option can both open a link and notify
        // actionListener.
        if (option.notifyListener) {
            if (actionListener != null) {
                actionListener.onOptionClick(context);
            }
        }
        dismissMenu();
    }

    /**
     * Walks menu, then view, then dialog through weak references, any of which may be gone; once
     * menu is non-null, menu and options are cleared whatever was found, so later clicks stop at
     * the null checks in onMenuAction.
     */
    public final void dismissMenu() {
        if (menu == null) {
            return;
        }

        if (menu.viewRef == null) {
            Log2.debug(null, "AdChoicesOptionMenu: can't dismiss not existing view");
        } else {
            AdChoicesMenuView menuView = (AdChoicesMenuView) menu.viewRef.get();
            if (menuView != null) {
                Reference dialog = menuView.dialogRef;
                if (dialog != null) {
                    OptionsDialog optionsDialog = (OptionsDialog) dialog.get();
                    if (optionsDialog != null) {
                        optionsDialog.dismiss();
                    }
                }
            } else {
                Log2.debug(null, "AdChoicesOptionMenu: can't dismiss not existing or garbage-collected view");
            }
        }
        menu = null;
        options = null;
    }

    public final boolean isMenuShown() {
        if (menu == null) {
            return false;
        }
        return true;
    }

    public final void showMenu(Context context) {
        // An empty list shows nothing and leaves menu null, so isMenuShown stays false.
        if (adOptions.size() == 0) {
            return;
        }

        // Throws NullPointerException if the decoder given to the constructor was null.
        Objects.requireNonNull(listener);
        menu = new AdChoicesMenu();
        contextRef = new WeakReference(context);
        // An existing map is kept, so entries from an earlier showMenu stay until dismissMenu
        // clears them.
        if (options == null) {
            options = new HashMap();
        }
        for (AdChoices.AdChoiceOption option : adOptions) {
            MenuAction menuAction = new MenuAction(option.title, 0);
            menu.actions.add(menuAction);
            options.put(menuAction, option);
        }
        // Close action with an empty title; the loop below turns it into the header button.
        MenuAction crossAction = new MenuAction("", 1);
        menu.actions.add(crossAction);

        menu.listenerRef = new WeakReference(this);
        if (menu.actions.isEmpty()) {
            Log2.debug(null, "AdChoicesOptionMenu: there are no actions, can't present.");
        } else if (menu.listenerRef == null) {
            Log2.debug(null, "AdChoicesOptionMenu: there is no listener, can't present");
        } else {
            AdChoicesMenuView menuView = new AdChoicesMenuView(context, menu.actions, menu.listenerRef);
            menu.viewRef = new WeakReference(menuView);
            // The dialog opens only when at least one non-close action exists.
            if (menuView.actions.size() == 0 || (menuView.actions.size() == 1 && ((MenuAction) menuView.actions.get(0)).type == 1)) {
                Log2.debug(null, "AdChoicesOptionsView: there are no actions. Can't open dialog");
            } else {
                Iterator actionsIterator = menuView.actions.iterator();

                while (actionsIterator.hasNext()) {
                    MenuAction action = (MenuAction) actionsIterator.next();
                    // The first action whose type is not 0 is taken as the close action; the break
                    // stops after wiring it.
                    if (action.type != 0) {
                        menuView.closeAction = action;
                        ItemClickListener clickListener = new ItemClickListener(menuView, action);

                        Context crossContext = menuView.getContext();
                        ImageButton cross = new ImageButton(crossContext);

                        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
                        // Icon is 20 dp square: with dpToPx(1) = 3 the bitmap is 60 px, the stroke
                        // 6 px, and the chevron runs from (3,21) to (30,42) to (57,21).
                        int size = 20;
                        int scale = AdUtils.dpToPx(1, crossContext);
                        size = scale * size;
                        Bitmap bitmap = Bitmap.createBitmap(size, size, conf);
                        Canvas canvas = new Canvas(bitmap);
                        Paint p = new Paint();
                        p.setStrokeWidth(scale * 2);
                        p.setAntiAlias(true);
                        int color = 0xFFB1B1B1;
                        p.setColor(color);
                        p.setStrokeCap(Paint.Cap.ROUND);
                        p.setStyle(Paint.Style.STROKE);
                        // Downward chevron drawn as a stroked open path
                        Path path = new Path();
                        path.setFillType(Path.FillType.EVEN_ODD);
                        path.moveTo(1 * scale, 7 * scale);
                        path.lineTo(10 * scale, 14 * scale);
                        path.lineTo(19 * scale, 7 * scale);
                        canvas.drawPath(path, p);

                        cross.setImageBitmap(bitmap);
                        AdUtils.applyColors(cross, 0xFFFFFFFF, -3158065);
                        cross.setOnClickListener(clickListener);
                        menuView.closeButton = cross;
                        menuView.addView(cross);

                        // Clicks on the whole view share the close button's listener.
                        menuView.setOnClickListener(clickListener);
                        break;
                    }
                }

                // Removed before the adapter is built, so the list shows only option rows while
                // the button keeps the close action.
                if (menuView.closeAction != null) {
                    menuView.actions.remove(menuView.closeAction);
                }

                AdChoicesMenuView.MenuAdapter adapter = new AdChoicesMenuView.MenuAdapter(menuView.actions, menuView.listenerRef);
                menuView.listView.setAdapter(adapter);

                // If creating or showing the dialog throws, the view is released and the method
                // returns, leaving menu and options set.
                try {
                    context = menuView.getContext();
                    Dialog dialog = new OptionsDialog(menuView, context);
                    menuView.dialogRef = new WeakReference<>(dialog);
                    dialog.show();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Log2.error("AdChoicesOptionsController: Unable to start adchoices dialog");

                    menuView.release();
                    return;
                }
            }
        }
    }
}
