/*
 * Describes the progress of one task, identified by a UUID, as an ordered list of named steps.
 * Each step has a status of STEP_IN_PROGRESS, STEP_OK or STEP_FAILED and an optional error text.
 * cloneEvent builds a copy with a new list and new Step objects, so statuses can change on the
 * copy without touching the source. toString renders the task ID followed by every step.
 */
package com.alvavia.sunmax.installer.events;

import java.util.ArrayList;
import java.util.UUID;

public class TaskProgressEvent {

    public static class Step {

        String mName;
        String mDescription;
        int mStatus;
        /**
         * Starts as "" rather than null, so toString can compare it with "" and prints an error
         * only once one is set.
         */
        String mError = "";

        public Step(String name, String description) {
            mName = name;
            mDescription = description;
            // Steps built with two arguments start as STEP_IN_PROGRESS.
            mStatus = TaskProgressEvent.STEP_IN_PROGRESS;
        }

        public Step(String name, String description, int status) {
            mName = name;
            mDescription = description;
            mStatus = status;
        }

        public String getName() {
            return mName;
        }

        public String getDescription() {
            return mDescription;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        public String getError() {
            return mError;
        }

        public void setError(String error) {
            mError = error;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("step '").append(getName());
            builder.append("' desc '").append(getDescription());
            builder.append("' state ").append(getStatus());
            if (!getError().equals("")) {
                builder.append(" error ").append(getError());
            }

            return builder.toString();
        }
    }

    public static final int STEP_IN_PROGRESS = 0;
    public static final int STEP_OK = 1;
    public static final int STEP_FAILED = 2;

    final UUID mTaskID;
    ArrayList<Step> mSteps = new ArrayList<Step>();

    public TaskProgressEvent(final UUID taskID) {
        mTaskID = taskID;
    }

    public static TaskProgressEvent cloneEvent(final TaskProgressEvent taskProgressEvent) {
        TaskProgressEvent cloned = new TaskProgressEvent(taskProgressEvent.getTaskID());
        for (TaskProgressEvent.Step step : taskProgressEvent.getSteps()) {
            // Only name, description and status are copied; each cloned step's error starts as "".
            cloned.addStep(new TaskProgressEvent.Step(step.getName(), step.getDescription(), step.getStatus()));
        }
        return cloned;
    }

    public UUID getTaskID() {
        return mTaskID;
    }

    public ArrayList<Step> getSteps() {
        // Returns the live list, so changes made through it alter this event.
        return mSteps;
    }

    public void setSteps(ArrayList<Step> steps) {
        mSteps = steps;
    }

    public TaskProgressEvent addStep(Step step) {
        mSteps.add(step);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TaskProgressEvent(id = ").append(mTaskID).append(" ");
        for (Step step : getSteps()) {
            builder.append(step);
            // Compares by identity with the last element to put a space between steps but none
            // after the last. For example, two steps give "step 'a' desc 'x' state 1 step 'b' desc
            // 'y' state 0".
            if (step != getSteps().get(getSteps().size()-1)) {
                builder.append(" ");
            }
        }
        builder.append(")");
        return builder.toString();
    }
}
