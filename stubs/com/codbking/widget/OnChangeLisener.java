// Stand-in for the codbking date picker's OnChangeLisener (the library is not served): told the date
// each time the picker changes.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
