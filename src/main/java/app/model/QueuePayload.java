package app.model;

/**
 * The "json" payload of a QueuePayloadResponse. No reply the app reads fills it, so it holds no
 * keys.
 */
public class QueuePayload {
}
