package app.api.callback;

/** Owner of a decrypt callback, under the name that callback gives it: see {@link CallbackHolder}. */
public class EventListHolder extends CallbackHolder {
}
