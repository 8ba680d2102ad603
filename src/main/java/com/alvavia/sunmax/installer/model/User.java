/*
 * An empty class with no fields or methods of its own.
 */
package com.alvavia.sunmax.installer.model;

public class User {
}
