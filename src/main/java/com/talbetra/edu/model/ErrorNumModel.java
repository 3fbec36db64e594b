/*
 * Extends Base with a list of SheetModel.Sheet.Section.Record entries in data.
 */
package com.talbetra.edu.model;

import java.util.List;

public class ErrorNumModel extends Base{

    public List<SheetModel.Sheet.Section.Record> data;
}
