package com.norvira.robotgameandroid.widget;

import android.view.View;
import android.widget.ImageView;

import com.norvira.robotgameandroid.ImageLoader;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.find.course.EventPopup;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

/**
 * Popups of the find tab: an event's picture (or, with no event, the course guide picture) above
 * a close button. Tapping the picture calls the listener, then the popup closes.
 */
public class EventPopupHelper {

    private EventPopupHelper() {
    }

    public static EventPopupDialog create(EventPopup eventPopup, View.OnClickListener listener) {
        EventPopupDialog dialog = new EventPopupDialog();
        dialog.eventPopup = eventPopup;
        return dialog.setListener(listener);
    }

    public static class EventPopupDialog extends BaseNiceDialog {
        private EventPopup eventPopup;
        private View.OnClickListener listener;

        public EventPopupDialog() {
            setMargin(40);
            setOutCancel(false);
        }

        /**
         * A null listener lets a tap on the picture only close the popup.
         */
        public EventPopupDialog setListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public int intLayoutId() {
            return R.layout.find_dialog_event_popup;
        }

        @Override
        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
            ImageView imageView = holder.getView(R.id.iv_event_popup);
            if (eventPopup != null) {
                ImageLoader.loadImage(eventPopup.getImageUrl(), imageView, 0, R.drawable.find_course_guide);
            }
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            });
            holder.getView(R.id.iv_event_close).setOnClickListener(v -> dialog.dismiss());
        }
    }
}
