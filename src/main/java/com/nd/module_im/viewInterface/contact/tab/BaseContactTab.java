/*
 * Abstract base that the contact tabs extend; it adds nothing to ContactItem.
 */
package com.nd.module_im.viewInterface.contact.tab;

import com.nd.module_im.viewInterface.contact.ContactItem;

public abstract class BaseContactTab implements ContactItem {

}
