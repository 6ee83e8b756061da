/*
 * DataObject holding a service phone, a technical service phone and a description as plain strings
 * with getters and setters. It carries no identifier of its own.
 */
package com.obdenix.brokermarkclient.data.model;

public class PhoneModel implements DataObject{

    private String service_phone;
    private String tech_service_phone;
    private String description;

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getTech_service_phone() {
        return tech_service_phone;
    }

    public void setTech_service_phone(String tech_service_phone) {
        this.tech_service_phone = tech_service_phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Always null whatever the phone fields hold, so any code that groups or looks up DataObjects
     * by id gets null for this model.
     */
    @Override
    public String getId() {
        return null;
    }
}
