/*
 * Event carrying the MediaInfoBean of a deleted status; the bean is set in the constructor but the
 * field stays public and mutable.
 */
package com.galvavel.whatsapp.status.video.dp.events;

import com.galvavel.whatsapp.status.video.dp.beans.MediaInfoBean;

public class EventStatusDeleted {
    public MediaInfoBean mediaInfoBean;

    public EventStatusDeleted(MediaInfoBean mediaInfoBean) {
        this.mediaInfoBean = mediaInfoBean;
    }
}
