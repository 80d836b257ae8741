/*
 * Declares a config type that has no properties or members.
 */
package com.tv.playnowmedia.network.models.config

class Mpaa
