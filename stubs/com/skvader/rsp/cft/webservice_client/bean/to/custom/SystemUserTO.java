/* Stand-in for the SESP framework's TO of a signed-in user with its domains. */
package com.skvader.rsp.cft.webservice_client.bean.to.custom;

import com.skvader.rsp.cft.common.to.cft.view.UserDomainTO;

import java.util.List;

public class SystemUserTO {
    private Long id;
    private String userName;
    private String firstName;
    private String lastName;
    private List<UserDomainTO> userDomains;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public List<UserDomainTO> getUserDomains() {
        return userDomains;
    }

    public void setUserDomains(List<UserDomainTO> userDomains) {
        this.userDomains = userDomains;
    }
}
