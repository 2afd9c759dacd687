/*
 * Empty implementation of InterActionService; the factory caches one instance of it.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.service.InterActionService;

public class InterActionServiceImpl implements InterActionService {
}
