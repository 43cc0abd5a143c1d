/*
 * Carries a paper order's applicant and its insured persons as one Serializable object. The
 * insured list starts empty and is never null after construction.
 */
package com.galravo.module_orderCreatePaper.base.entity;

import com.galravo.module_base.entity.Applicant;
import com.galravo.module_base.entity.InsuredPerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 纸质订单的投保人与被保人，以 Intent extra "paperOrder" 传给被保人选择页
 */
public class PaperOrder implements Serializable {
    // 投保人
    private Applicant applicant;
    // 被保人
    private List<InsuredPerson> insuredPersonList = new ArrayList<>();

    public Applicant getApplicant() {
        return applicant;
    }

    /**
     * Returns this so the applicant can be set while building the object in one expression.
     */
    public PaperOrder setApplicant(Applicant applicant) {
        this.applicant = applicant;
        return this;
    }

    /**
     * Returns the live list, not a copy; callers add or remove insured persons directly on it.
     */
    public List<InsuredPerson> getInsuredPersonList() {
        return insuredPersonList;
    }
}
