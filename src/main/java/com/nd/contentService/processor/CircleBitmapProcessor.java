package com.nd.contentService.processor;

public class CircleBitmapProcessor implements com.nostra13.universalimageloader.core.process.BitmapProcessor {
}
