/*
 * The push kinds; the parser accepts only these exact upper-case strings.
 */
package com.ralsalio.deliverypartner.alerts

enum class AssignmentPushType { ASSIGN, REASSIGN, CANCEL }
