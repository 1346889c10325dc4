package galdevio.camera.com.adslib.giftad

import nl.dionsegijn.konfetti.models.Shape

import galdevio.camera.com.adslib.R

/**
 * Mutable settings for gift effects. Each property starts with a default that callers may replace
 * before use.
 */
class GiftConfiguration {
    /**
     * the time to live of each gift, default is 2000
     */
    var timeToLive = 2000L
    /**
     * the gift min speed, default is 4
     */
    var minSpeed = 4.0f
    /**
     * the gift max speed, default is 7
     */
    var maxSpeed = 7.0f
    /**
     * the gift colors, default is a set of color resource ids
     */
    var colors = intArrayOf(R.color.lt_yellow,R.color.lt_orange,R.color.lt_pink,R.color.dk_cyan,R.color.dk_green)
    /**
     * the gift shapes, default is [Shape.RECT] and [Shape.CIRCLE]
     */
    var shapes = arrayOf(Shape.RECT, Shape.CIRCLE)


}
