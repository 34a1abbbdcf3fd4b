/*
 * One-field wrapper, so the stored JSON nests the payload under an entity key.
 */
package com.callalin.entity;

/**
 * Wraps the offline-push payload; stored as JSON in the push extension.
 */
public class OfflineMessageContainerBean {
    private OfflineMessageBean entity;

    public OfflineMessageBean getEntity() {
        return entity;
    }

    public void setEntity(OfflineMessageBean entity) {
        this.entity = entity;
    }
}
