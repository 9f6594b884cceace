package com.galledex.manager.models;

/**
 * Category of an order feedback; only used as a field type, so it holds nothing.
 */
public class Category {
}
