/*
 * Interface with no methods, handed out by the factory as InterActionServiceImpl.
 */
package com.nd.android.cmtirt.service;

public interface InterActionService {
}
