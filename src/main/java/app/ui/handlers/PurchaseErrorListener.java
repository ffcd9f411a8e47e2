/*
 * Purchase callback for MainActivity. On success it posts a SoundTagRefreshEvent on the default
 * EventBus so subscribers refresh, on cancel it does nothing, and on failure it shows a Pudding
 * message. When the failure code is not 1, it first offers a reward ad through AdController and
 * picks the message from the ad outcome: an ad error shows the same text as code 1, and an ad
 * result shows one of two other strings depending on its flag.
 */
package app.ui.handlers;

import adevents.AdCallback;

import h4.AdController;

import com.android.billing.exception.IapException;
import com.zcy.pudding.Choco;
import com.zcy.pudding.Pudding;

import events.SoundTagRefreshEvent;

import functions.UnaryFunction;

import iap.PurchaseCallback;

import calmenix.rainsounds.sleepsounds.MainActivity;

import strings.StringDecoder;

public final class PurchaseErrorListener implements PurchaseCallback {
    public final MainActivity activity;

    public PurchaseErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new SoundTagRefreshEvent());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure(IapException iapException) {
        if (iapException.h == 1) {
            // Pudding.create passes the Choco view to this function, which calls c() and sets the
            // message text before show is called.
            Pudding.create(this.activity, new UnaryFunction() {
                @Override
                public final Object apply(Object o) {
                    Choco puddingView = (Choco) o;
                    puddingView.c();
                    puddingView.setText(PurchaseErrorListener.this.activity.getString(2131755435, ""));
                    return null;
                }
            }).show();
        } else {
            // The ad key is decoded at run time; the callback below decides which message is
            // shown.
            AdController.getInstance().showRewardAd(this.activity, StringDecoder.decode("CWZm", "xwo737Ts"), new AdCallback() {
                @Override
                public void onAdError(String str) {
                    // onAdError reuses the message from the code-1 branch.
                    Pudding.create(PurchaseErrorListener.this.activity, new UnaryFunction() {
                        @Override
                        public final Object apply(Object o) {
                            Choco puddingView = (Choco) o;
                            puddingView.c();
                            puddingView.setText(PurchaseErrorListener.this.activity.getString(2131755435, ""));
                            return null;
                        }
                    }).show();
                }

                @Override
                public void onAdResult(boolean z) {
                    // z is the ad's result flag; true and false each map to their own string
                    // resource.
                    if (z) {
                        Pudding.create(PurchaseErrorListener.this.activity, new UnaryFunction() {
                            @Override
                            public final Object apply(Object o) {
                                Choco puddingView = (Choco) o;
                                puddingView.c();
                                puddingView.setText(PurchaseErrorListener.this.activity.getString(2131755337));
                                return null;
                            }
                        }).show();
                    } else {
                        Pudding.create(PurchaseErrorListener.this.activity, new UnaryFunction() {
                            @Override
                            public final Object apply(Object o) {
                                Choco puddingView = (Choco) o;
                                puddingView.c();
                                puddingView.setText(PurchaseErrorListener.this.activity.getString(2131755330));
                                return null;
                            }
                        }).show();
                    }
                }
            });
        }
    }
}
