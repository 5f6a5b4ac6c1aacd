/*
 * Abstract callback that fills in a dialog's views, made Parcelable so that it can be stored in a
 * saved-state Bundle. Nothing is written to the parcel. CREATOR rebuilds an anonymous instance
 * whose convertView does nothing, so neither a subclass's fields nor its behaviour survive a round
 * trip through a parcel.
 */
package com.norvira.newspeciessdk.widgets.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.othershe.nicedialog.ViewHolder;

public abstract class ViewConvertListener implements Parcelable {

    public ViewConvertListener() {
    }

    protected ViewConvertListener(Parcel source) {
    }

    protected abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<ViewConvertListener> CREATOR = new Parcelable.Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel source) {
            return new ViewConvertListener(source) {
                @Override
                protected void convertView(ViewHolder holder, BaseDialog dialog) {
                }
            };
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return new ViewConvertListener[size];
        }
    };
}
