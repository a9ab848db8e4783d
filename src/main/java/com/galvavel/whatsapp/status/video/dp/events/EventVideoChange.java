/*
 * Event carrying one YouTube Video in a public field, null until assigned.
 */
package com.galvavel.whatsapp.status.video.dp.events;

import com.google.api.services.youtube.model.Video;

public class EventVideoChange {

	public Video video;
}
