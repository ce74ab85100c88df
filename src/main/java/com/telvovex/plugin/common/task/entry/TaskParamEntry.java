/*
 * Wraps the one KSBaseEntity that a task builds its request body from; the model is fixed at
 * construction.
 */
package com.telvovex.plugin.common.task.entry;

import com.telvovex.plugin.entity.KSBaseEntity;

public class TaskParamEntry {

    private final KSBaseEntity model;

    public TaskParamEntry(KSBaseEntity model) {
        this.model = model;
    }

    public KSBaseEntity getModel() {
        return model;
    }
}
