package com.torrerio.earlywarningmodule.service

/**
 * 获取查询服务管理类
 */
class GetQueryWorkspaceManage
