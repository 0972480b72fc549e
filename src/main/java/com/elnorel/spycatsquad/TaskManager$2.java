package com.elnorel.spycatsquad;

import org.json.JSONObject;

final class TaskManager$2 implements EventHost.Callback {
    final TaskManager taskManager;
    final JSONObject adJson;

    TaskManager$2(TaskManager taskManager, JSONObject adJson) {
        this.taskManager = taskManager;
        this.adJson = adJson;
    }
}
