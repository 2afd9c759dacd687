/*
 * Picks one input style from two flags fixed at construction; burn wins over birthday, so both
 * true yields the burn style and neither yields the default.
 */
package com.nd.module_im.im.widget.chat_bottom.style;

public class StyleSelector implements StyleProvider {
    private boolean birthday;
    private boolean burn;

    public StyleSelector(boolean isBirthday, boolean isBurn) {
        this.birthday = isBirthday;
        this.burn = isBurn;
    }

    @Override
    public InputStyle createStyle() {
        return burn ? new BurnInputStyle() : birthday ? new BirthdayInputStyle() : new DefaultInputStyle();
    }
}
