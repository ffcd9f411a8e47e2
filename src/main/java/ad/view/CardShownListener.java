package ad.view;

import android.content.Context;

import com.my.target.v7_2;

// Listener that passes on the numbers of the cards visible on screen
public final class CardShownListener implements com.my.target.r0_2.a_2
{
    public final v7_2 banner;

    public CardShownListener(v7_2 sliderView)
    {
        banner = sliderView;
    }

    @Override
    public final void a()
    {
        v7_2 sliderView = banner;

        // If the slider has a listener set, pass it the visible card numbers
        com.my.target.d3_2.a_2 cardsShownListener = sliderView.O0;

        // The visible card numbers and the context are read at each callback, so every call
        // reports what is visible at that moment.
        if (cardsShownListener != null)
        {
            int[] visibleCardNumbers = sliderView.getVisibleCardNumbers();
            Context context = sliderView.getContext();

            ((com.my.target.l0_2.a_2) cardsShownListener).h.c(visibleCardNumbers, context);
        }
    }
}
