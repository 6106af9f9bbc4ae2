/*
 * Flattens several adapters into one list, each preceded by a header row built by the subclass's
 * getHeaderView. Every lookup walks the sections in order, subtracting each section's size (one
 * header plus its rows) until the position falls inside one. For example, sections with 2 and 3
 * rows give 7 positions: position 3 is the second header and position 5 is row 1 of the second
 * section.
 */
package com.obmedor.benchmark.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

abstract public class SectionedAdapter extends BaseAdapter {
	private List<Section> sections = new ArrayList<Section>();
	private static int headerViewType = 0;

	abstract public View getHeaderView(String caption, int index, View convertView, ViewGroup parent);

	public SectionedAdapter() {
		super();
	}

	public void clearSections() {
		sections.clear();
	}

	public void addSection(String caption, Adapter adapter) {
		sections.add(new Section(this, caption, adapter));
	}

	public int getCount() {
		int total = 0;
		for (Section section : sections) {
			total += 1 /* the header */ + section.adapter.getCount();
		}
		return total;
	}

	/**
	 * For a header position this returns the Section itself, so callers receive mixed object
	 * types.
	 */
	public Object getItem(int position) {
		for (Section section : sections) {
			if (position == 0) {
				return(section);
			}
			int size = 1 + section.adapter.getCount();
			if (position < size) {
				return(section.adapter.getItem(position - 1));
			}
			position -= size;
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Headers use type 0. Each section's types are shifted past those of earlier sections, so with
	 * a first section having 2 types, the second section's type 0 becomes 3. A position past the
	 * end gives -1.
	 */
	public int getItemViewType(int position) {
		int typeOffset = headerViewType + 1;
		for (Section section : sections) {
			if (position == 0) {
				return headerViewType;
			}
			int size = 1 + section.adapter.getCount();
			if (position < size) {
				return typeOffset + section.adapter.getItemViewType(position - 1);
			}
			position -= size;
			typeOffset += section.adapter.getViewTypeCount();
		}
		return -1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex = 0;
		for (Section section : sections) {
			if (position == 0) {
				// sectionIndex counts sections already skipped, so the header receives its
				// zero-based section number.
				return getHeaderView(section.title, sectionIndex, convertView, parent);
			}
			int size = 1 + section.adapter.getCount();
			if (position < size) {
				return section.adapter.getView(position - 1, convertView, parent);
			}
			position -= size;
			sectionIndex++;
		}
		return null;
	}

	public int getViewTypeCount() {
		int total = 1;
		for (Section section : sections) {
			total += section.adapter.getViewTypeCount();
		}
		return 50; // fixed bound; the computed total is not used
	}

	/**
	 * Header rows are not selectable. A position past the end gives -1, which differs from
	 * headerViewType, so it reports enabled.
	 */
	public boolean isEnabled(int position) {
		return (getItemViewType(position) != headerViewType);
	}
}
