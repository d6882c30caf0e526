/*
 * Value object naming an operation kind; equality and hash follow the name, so types can key maps
 * such as the registry's.
 */
package com.facebook.fbservice.service;

import com.google.common.base.Preconditions;

/**
 * Names one kind of service operation; two types with the same name are equal.
 */
public final class OperationType {
    private final String name;

    public OperationType(String name) {
        // A null name is rejected at construction, so equals and hashCode never see null.
        this.name = Preconditions.checkNotNull(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        // Exact, case-sensitive comparison of names.
        return other instanceof OperationType && name.equals(((OperationType) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        // The name alone, as shown in error messages such as the registry's.
        return name;
    }
}
