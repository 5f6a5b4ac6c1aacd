/* Stand-in for NiceDialog (com.othershe.nicedialog, not served on Maven Central): only the members this app calls. */
package com.othershe.nicedialog;

/**
 * Fills the dialog's inflated layout once its view exists.
 */
public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
