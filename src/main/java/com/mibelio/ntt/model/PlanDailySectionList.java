/*
 * Gson wrapper whose JSON key daily holds the PlanDailySection list; the accessor names differ
 * from the key, so renaming the field would change the JSON mapping.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PlanDailySectionList {

    @Expose
    private List<PlanDailySection> daily = new ArrayList<>();

    public List<PlanDailySection> getPlanDailySection() {
        return daily;
    }

    public void setPlanDailySection(List<PlanDailySection> planDailySection) {
        this.daily = planDailySection;
    }
}
