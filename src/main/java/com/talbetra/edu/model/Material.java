/*
 * Plain holder pairing a Long id with a list of ChildAttr entries; both fields are private and
 * reached through the getters and setters. The no-argument constructor leaves both fields null.
 */
package com.talbetra.edu.model;

import java.util.List;

public class Material {
    private Long mId;
    private List<ChildAttr> material;

    public Material(Long mId, List<ChildAttr> material) {
        this.mId = mId;
        this.material = material;
    }

    public Long getMId() {
        return this.mId;
    }

    public List<ChildAttr> getMaterial() {
        return this.material;
    }

    public void setMId(Long mId) {
        this.mId = mId;
    }

    public void setMaterial(List<ChildAttr> material) {
        this.material = material;
    }

    public Material() {
    }

}
