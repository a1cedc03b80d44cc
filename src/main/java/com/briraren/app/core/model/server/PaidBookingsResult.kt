package com.briraren.app.core.model.server

/** One page of the paid-for (past) bookings, wrapped in "result". */
class PaidBookingsResult(val result: BookingsResult = BookingsResult())
