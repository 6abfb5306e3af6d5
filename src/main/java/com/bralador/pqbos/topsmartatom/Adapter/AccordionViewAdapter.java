/*
 * Maps each accordion page to one expandable-list group, whose header is the group view and whose
 * body is its only child. The three arrays are indexed by group position, and the group count
 * comes from the header array. AnimatedExpandableListView calls getBodyView to change the body's
 * height while a group opens or closes.
 */
package com.bralador.pqbos.topsmartatom.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralador.pqandroid.R;
import com.bralador.pqbos.topsmartatom.AccordionView;

/**
 * Adapter of an accordion: group i is the header tabLayouts[i] with its arrow groupIndicators[i],
 * its one child the body viewLayouts[i]. The views are made by AccordionViewofAtom.
 */
public class AccordionViewAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private final RelativeLayout	m_alViewLayout[];
	private final RelativeLayout	m_altabsLayout[];
	private final ImageView			m_GroupIndicator[];

	public AccordionViewAdapter(Context context, AccordionView objAtom, RelativeLayout[] viewLayouts,
			RelativeLayout[] tabLayouts, ImageView[] groupIndicators) {
		m_alViewLayout = viewLayouts;
		m_altabsLayout = tabLayouts;
		m_GroupIndicator = groupIndicators;
	}

	@Override
	public View getBodyView(int groupPosition) {
		return m_alViewLayout[groupPosition];
	}

	@Override
	public int getGroupCount() {
		// viewLayouts and groupIndicators must be at least this long, or a lookup by group
		// position fails.
		return m_altabsLayout.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return m_altabsLayout[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return m_alViewLayout[groupPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions and each position always returns the same views, so they are
		// stable.
		return true;
	}

	// The arrow shows whether the page is open.
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// convertView is ignored: each group keeps its own header, and the arrow is refreshed on
		// every call.
		m_GroupIndicator[groupPosition].setImageResource(isExpanded ? R.drawable.accordion_arrow_open : R.drawable.accordion_arrow_closed);
		return m_altabsLayout[groupPosition];
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Returns the same body view that animateBody resizes, so the animated height is what the
		// list lays out.
		return getBodyView(groupPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
