/*
 * Three-valued setting that collapses to a boolean on demand.
 */
package com.facebook.common.util;

/**
 * A yes/no setting that may be unset.
 */
public enum TriState {
    YES,
    NO,
    UNSET;

    public boolean asBoolean(boolean whenUnset) {
        // UNSET takes the caller's default; YES gives true and NO gives false.
        return this == UNSET ? whenUnset : this == YES;
    }
}
