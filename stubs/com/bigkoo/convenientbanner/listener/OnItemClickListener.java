// Stand-in for ConvenientBanner 2.0.x's OnItemClickListener (the library is not served): told the
// position of a tapped page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
