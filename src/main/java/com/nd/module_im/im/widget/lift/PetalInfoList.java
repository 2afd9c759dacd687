/*
 * Jackson target for the lift config: the petalInfos list, empty by default, ignoring unknown
 * properties.
 */
package com.nd.module_im.im.widget.lift;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The lift animations configured in assets/lift/lift.json.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PetalInfoList {

    public List<PetalInfo> petalInfos = new ArrayList<>();
}
