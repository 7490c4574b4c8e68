/* Stand-in for the GIS SDK: the kinds of data file a portal holds (sent by name). */
package com.torrerio.iportalservices;

public enum DataItemType {
    WORKSPACE, UDB, UDBX, SHP, CSV, EXCEL, GEOJSON, JSON, IMAGE, AUDIO, VIDEO, COLOR, COLORSCHEME, MARKERSYMBOL, LINESYMBOL,
    FILLSYMBOL, TEMPLATE, OTHER
}
