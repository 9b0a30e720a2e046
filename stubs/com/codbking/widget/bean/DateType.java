// Stand-in for the codbking date picker's DateType (the library is not served): which fields the
// dialog asks for. TYPE_YMD: year, month and day.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
