// Stand-in for the codbking date picker's OnSureLisener (the library is not served): told the picked
// date when the dialog's 确定 button is pressed.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
