/*
 * Injects intent extras into a NoteBookDetailActivity: "id" goes into id_2 and "staff_name" into
 * staff_name. Each field keeps its current value when its extra is absent.
 */
package com.torrerio.notebookmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoteBookDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoteBookDetailActivity substitute = (NoteBookDetailActivity)target;
    substitute.id_2 = substitute.getIntent().getIntExtra("id", substitute.id_2);
    // getExtras() can be null, so that case keeps the current staff_name.
    substitute.staff_name = substitute.getIntent().getExtras() == null ? substitute.staff_name : substitute.getIntent().getExtras().getString("staff_name", substitute.staff_name);
  }
}
