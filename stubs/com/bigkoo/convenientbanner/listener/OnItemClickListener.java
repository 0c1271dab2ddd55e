// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener of the ConvenientBanner
// library, which no registry serves: told the position of a clicked banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
