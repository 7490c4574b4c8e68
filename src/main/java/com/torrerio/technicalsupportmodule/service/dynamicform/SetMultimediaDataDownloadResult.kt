/*
 * Tags each downloaded multimedia record with the current hidden object's id, replaces that
 * object's stored records on the device, then rebuilds the image and video grids from the
 * multimedia service.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView

suspend fun setMultimediaDataDownloadResult(multiMediaList: List<MultiMediaTable>?, dynamicFormViewService: DynamicFormViewService, id_image_grid_view: MyGridView, id_video_grid_view: MyGridView) {

    // A null list throws here, before anything is deleted or saved.
    for(it in multiMediaList!!){
        it.formId = dynamicFormViewService.hiddenObjEntity.id
        it.formId = dynamicFormViewService.hiddenObjEntity.id
    }
    //将多媒体数据存到手机上
    val multimediaDataBaseService = dynamicFormViewService.dynamicFormMultimediaService.multimediaDataBaseService
    val hasOldMMData = multimediaDataBaseService.deleteMultiDataList(dynamicFormViewService.hiddenObjEntity.id)
    //重新初始化数据
    if(hasOldMMData) multimediaDataBaseService.saveMultiDataList(multiMediaList)

    dynamicFormViewService.dynamicFormMultimediaService.initMultimedia(id_image_grid_view, id_video_grid_view, null, null)


}
