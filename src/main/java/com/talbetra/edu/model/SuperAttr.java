/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.talbetra.edu.model;

public class SuperAttr {
}
