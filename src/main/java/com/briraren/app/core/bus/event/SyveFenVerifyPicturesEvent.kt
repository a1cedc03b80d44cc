package com.briraren.app.core.bus.event

/** Posted when the end-of-rental pictures are verified. */
class SyveFenVerifyPicturesEvent
