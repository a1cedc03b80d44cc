// Stand-in for the Leanplum 7.x in-app message template type that the served 5.4.0 lacks.
package com.leanplum.messagetemplates;

public interface MessageTemplate {
}
