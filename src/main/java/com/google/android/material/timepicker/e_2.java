/*
 * Holds an hour, minute, selection and clock format, and passes them across Parcels in that order.
 * Static helpers turn numeric text into zero-padded strings.
 */
package com.google.android.material.timepicker;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/** Time data. */
class e_2 implements Parcelable {

  /**
   * Pads to two digits in the resources' locale, so "7" becomes "07".
   */
  public static String e(Resources res, CharSequence input) {
    return g(res, input, "%02d");
  }

  public static String g(Resources res, CharSequence input, String format) {
    try {
      // Text that is not an integer, such as "ab", is caught and yields null.
      return String.format(res.getConfiguration().locale, format, Integer.parseInt(String.valueOf(input)));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  private final b_2 a;
  private final b_2 b;
  // Clock format, 1 is the 24-hour format
  final int c;
  // 1 when the hour is 12 or later, else 0
  int g;
  int e;
  // Hour of day
  int d;
  int f;

  public e_2(int hour, int minute, int selection, int clockFormat) {
    this.d = hour;
    this.e = minute;
    this.f = selection;
    this.c = clockFormat;
    // Derived from the hour, so 11 gives 0 and 12 gives 1; equals and hashCode leave this field
    // out.
    this.g = h(hour);
    a = new b_2(59);
    // Format 1 gives 23 and any other value gives 12.
    b = new b_2(clockFormat == 1 ? 23 : 12);
  }

  private static int h(int hourOfDay) {
    return hourOfDay >= 12 ? 1 : 0;
  }

  protected e_2(Parcel in) {
    this(
        in.readInt(),
        in.readInt(),
        in.readInt(),
        in.readInt()
        );
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof e_2)) {
      return false;
    }
    e_2 that = (e_2) o;
    return d == that.d
        && e == that.e
        && c == that.c
        && f == that.f;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{c, d, e, f});
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Written in constructor argument order so that the Parcel constructor reads them back into
    // the same fields.
    dest.writeInt(d);
    dest.writeInt(e);
    dest.writeInt(f);
    dest.writeInt(c);
  }

  public static final Creator<e_2> CREATOR = new Creator<e_2>() {
    @Override
    public e_2 createFromParcel(Parcel in) {
      return new e_2(in);
    }

    @Override
    public e_2[] newArray(int size) {
      return new e_2[size];
    }
  };
}
