/*
 * Declares an empty class here, with no fields, constructor parameters or methods.
 */
package me.velveto.fankt.fantia

class Fantia
