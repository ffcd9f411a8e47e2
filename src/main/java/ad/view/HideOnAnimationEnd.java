/*
 * Listens to an animation for a ControlPanel and acts only at its end. Android calls
 * onAnimationEnd after a cancel as well, so a cancelled animation still hides the views.
 */
package ad.view;

import android.animation.Animator;
import android.view.View;

// Hides the enabled views once the animation has ended
public final class HideOnAnimationEnd implements Animator.AnimatorListener
{
    public final ControlPanel owner;

    public HideOnAnimationEnd(ControlPanel player)
    {
        owner = player;
    }

    @Override
    public final void onAnimationCancel(Animator animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        // Each view is checked on its own. A disabled view keeps its current visibility.
        if (owner.primaryView.isEnabled())
        {
            owner.primaryView.setVisibility(View.GONE);
        }
        if (owner.secondaryView.isEnabled())
        {
            owner.secondaryView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation)
    {
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
    }
}
