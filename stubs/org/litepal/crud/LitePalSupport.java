/* Stand-in for LitePal 2.x (org.litepal.guolindev:core, not served on Maven Central): only the members this app calls. */
package org.litepal.crud;

import org.litepal.LitePal;

/** Base of a model stored by LitePal: its simple fields are the columns of its table. */
public class LitePalSupport {

    /** The row id; 0 while the model has not been saved. */
    private transient long baseObjId;

    /** Inserts this model, or updates its row if it has been saved or found before. */
    public boolean save() {
        return LitePal.save(this);
    }

    /** Deletes this model's row. @return the number of rows deleted (0 if it was never saved) */
    public int delete() {
        return LitePal.delete(this);
    }

    /** The row id, used by LitePal; 0 while not saved. */
    public long getBaseObjId() {
        return baseObjId;
    }

    /** Set by LitePal after an insert, a query or a delete. */
    public void assignBaseObjId(long id) {
        baseObjId = id;
    }
}
