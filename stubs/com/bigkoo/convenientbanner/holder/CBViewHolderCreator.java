// Stand-in for ConvenientBanner 2.0.x's CBViewHolderCreator (the library is not served): makes a Holder
// for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
