package com.nd.hy.android.video.player.exception;

/**
 * The play request (page parameters or event data) could not be read.
 */
public class ConvertEventException extends Exception {
}
