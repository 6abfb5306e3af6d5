package com.bralador.pqbos.topsmartatom.Adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups open and close with an animation: the body of the group (its
 * one child) grows from nothing to its own height, or shrinks to nothing before the group closes.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	private static final long ANIMATION_DURATION = 300;

	private final SparseIntArray m_aiBodyHeight = new SparseIntArray();
	private final SparseArray<ValueAnimator> m_aAnimator = new SparseArray<>();
	private boolean m_bHasOpenTab = false;

	/** Base of the list's adapters: each group shows one body, the same view every time. */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
		public abstract View getBodyView(int groupPosition);
	}

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	// Whether a page has been opened.
	public void setHasOpentab(boolean bHasOpenTab) {
		m_bHasOpenTab = bHasOpenTab;
	}

	public boolean expandGroupWithAnimation(int groupPos) {
		boolean bResult = expandGroup(groupPos);
		animateBody(groupPos, true);
		return bResult;
	}

	// The group stays expanded until its body has shrunk.
	public boolean collapseGroupWithAnimation(int groupPos) {
		animateBody(groupPos, false);
		return true;
	}

	private void animateBody(final int groupPos, final boolean bExpand) {
		final View body = ((AnimatedExpandableListAdapter)getExpandableListAdapter()).getBodyView(groupPos);
		final ViewGroup.LayoutParams lp = body.getLayoutParams();
		ValueAnimator old = m_aAnimator.get(groupPos);
		if (old != null) {
			old.removeAllListeners();
			old.cancel();
		}
		else if (m_aiBodyHeight.indexOfKey(groupPos) < 0) {
			m_aiBodyHeight.put(groupPos, lp.height);
		}
		final int nFull = m_aiBodyHeight.get(groupPos);
		// A height of 0 would let the list measure the body at its content size, so 1 is the
		// smallest.
		ValueAnimator animator = ValueAnimator.ofInt(bExpand ? 1 : Math.max(1, lp.height), bExpand ? nFull : 1);
		animator.setDuration(ANIMATION_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				lp.height = (Integer)animation.getAnimatedValue();
				body.requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				m_aAnimator.remove(groupPos);
				if (!bExpand)
					collapseGroup(groupPos);
				lp.height = nFull;
				body.requestLayout();
			}
		});
		m_aAnimator.put(groupPos, animator);
		animator.start();
	}
}
